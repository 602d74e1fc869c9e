/*
 * JUnit runs startAfresh before and leaveNoUser after every test of a subclass, so cloud and rx
 * are new for each test and must not be kept across tests.
 */
package com.zenvanix.app;

import org.junit.After;
import org.junit.Before;

import io.reactivex.schedulers.TestScheduler;
import standin.cloud.CloudServer;

/**
 * Where the screen tests start: earlier tests forgotten and the cloud stand-in emptied
 * (TestSupport.freshStart), background work held on rx until the test moves it on
 * (TestSupport.controlRx); after the test, its user is forgotten too.
 */
public abstract class FreshStart {
	protected CloudServer cloud;
	protected TestScheduler rx;

	@Before
	public void startAfresh() throws Exception {
		cloud = TestSupport.freshStart();
		rx = TestSupport.controlRx();
	}

	@After
	public void leaveNoUser() throws Exception {
		TestSupport.forgetEarlierTests();
	}
}
