package com.cydezo.pogodnik

import com.sun.net.httpserver.HttpServer
import java.net.BindException
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class against the stand-ins in stubs/: they serve on port 8089 from before its first test until after its last. */
abstract class StubServerTest {

    companion object {
        private var server: HttpServer? = null

        /** False when another run on this machine already served the stand-ins on the port, so this run cannot stop them. */
        val stubsStartedHere: Boolean get() = server != null

        @BeforeClass
        @JvmStatic
        fun startStubs() {
            // Another test run on this machine may already serve the same stand-ins on the port.
            server = try { stubs.StubServer.start(8089) } catch (e: BindException) { null }
        }

        @AfterClass
        @JvmStatic
        fun stopStubs() {
            server?.stop(0)
            server = null
        }
    }
}
