package com.obravan.unitechz.oolltacab;

import android.app.Application;

import org.junit.After;
import org.junit.Before;

import cabbackend.CabBackend;

/** A test on the simulated device, with the cab backend stand-in running. */
public abstract class BackendTestBase {

    Application app;
    CabBackend backend;

    @Before
    public void startBackend() throws Exception {
        app = Device.ready();
        backend = CabBackend.start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }
}
