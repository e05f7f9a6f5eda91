package dalvilin.sports

import java.net.BindException
import java.nio.file.Paths
import org.junit.rules.ExternalResource
import dalvilin.stubs.DataServer

/** Starts the data server stand-in on the port of the app's base URL settings, once per JVM. */
class DataServerRule : ExternalResource() {
    override fun before() {
        try {
            DataServer.start(8089, Paths.get("stubs/data"))
        } catch (e: BindException) {
            // already started by an earlier test class
        }
    }
}
