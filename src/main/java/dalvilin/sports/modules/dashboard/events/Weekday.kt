package dalvilin.sports.modules.dashboard.events

// Sunday first, in the order of the calendar's columns
enum class Weekday {
    Sun, Mon, Tue, Wed, Thu, Fri, Sat
}
