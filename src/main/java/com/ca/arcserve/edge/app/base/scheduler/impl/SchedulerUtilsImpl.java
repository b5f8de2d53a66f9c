/*
 * Timer service for schedules, kept as one process-wide instance. registerIDs reads each id's data
 * through the callback's mapper, cancels that id's earlier task and submits a new one to a
 * single-thread executor. schedule works out the first delay and the repeat, and fire calls back
 * with the ScheduleData read at registration. The registered map holds the live future for each
 * callback and id, and registerIDs is synchronized so concurrent registrations do not interleave
 * on it.
 */
package com.ca.arcserve.edge.app.base.scheduler.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import com.ca.arcserve.edge.app.base.scheduler.EdgeSchedulerException;
import com.ca.arcserve.edge.app.base.scheduler.IScheduleCallBack;
import com.ca.arcserve.edge.app.base.scheduler.ISchedulerID2DataMapper;
import com.ca.arcserve.edge.app.base.webservice.contract.scheduler.ScheduleData;

/**
 * Runs registered schedules on one daemon thread: a callback's schedule fires at its start time and
 * then every repeat interval. Runs never overlap, so a long run delays the next ones.
 */
public class SchedulerUtilsImpl {
	private static final Logger logger = Logger.getLogger(SchedulerUtilsImpl.class);
	private static final SchedulerUtilsImpl instance = new SchedulerUtilsImpl();

	/**
	 * A daemon thread, so pending schedules do not keep the JVM from exiting.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "EdgeScheduler");
		t.setDaemon(true);
		return t;
	});
	/**
	 * Keyed by each callback's equals and hashCode; for each id it holds the future to cancel when
	 * that id is registered again.
	 */
	private final Map<IScheduleCallBack, Map<Integer, ScheduledFuture<?>>> registered = new HashMap<IScheduleCallBack, Map<Integer, ScheduledFuture<?>>>();

	public static SchedulerUtilsImpl getInstance() {
		return instance;
	}

	/**
	 * Registers each id with the callback; an id registered before is registered again with its
	 * current data. An id whose data cannot be read is skipped, and after the others are registered
	 * the first such failure is thrown.
	 */
	public synchronized void registerIDs(IScheduleCallBack callback, List<Integer> scheduleIDs) throws EdgeSchedulerException {
		ISchedulerID2DataMapper mapper = callback.getID2DataMapper();
		// The inner map is created on first use and kept even when no id registers.
		Map<Integer, ScheduledFuture<?>> futures = registered.computeIfAbsent(callback, k -> new HashMap<Integer, ScheduledFuture<?>>());
		EdgeSchedulerException failure = null;
		for (Integer id : scheduleIDs) {
			ScheduleData data;
			try {
				data = mapper.getScheduleData(id);
			} catch (EdgeSchedulerException e) {
				logger.error("Schedule " + id + " is not registered: " + e.getMessage(), e);
				if (failure == null) {
					failure = e;
				}
				continue;
			}
			// The old task is cancelled only after the new data has been read.
			ScheduledFuture<?> old = futures.remove(id);
			if (old != null) {
				// false lets a run already in progress finish, and only later runs are dropped.
				old.cancel(false);
			}
			ScheduledFuture<?> future = schedule(callback, data);
			// A null future means the schedule will not fire, so no entry is kept for the id.
			if (future != null) {
				futures.put(id, future);
			}
		}
		if (failure != null) {
			// Only the first failure's code and message reach the caller; the others are only
			// logged.
			throw failure;
		}
	}

	/**
	 * A repeating schedule whose start time has passed fires at its next due time. A one-time
	 * schedule whose start time has passed fires at once if it never ran, else not at all.
	 */
	private ScheduledFuture<?> schedule(final IScheduleCallBack callback, final ScheduleData data) {
		long now = System.currentTimeMillis();
		// A null start time counts as now.
		long start = data.getStartTime() == null ? now : data.getStartTime().getTime();
		// Converts seconds to milliseconds in long arithmetic, so large intervals do not overflow
		// an int.
		long interval = data.getRepeatInterval() * 1000L;
		Runnable task = () -> fire(callback, data);
		if (interval > 0) {
			long delay = start - now;
			if (delay < 0) {
				// Waits until the next multiple of the interval after start. With a start 25 s ago
				// and a 10 s interval, (10000 - 25000 % 10000) % 10000 = 5000 ms. Exactly on a
				// boundary, the outer % turns 10000 into 0, so it fires at once.
				delay = (interval - (now - start) % interval) % interval;
			}
			logger.info("Schedule " + data.getScheduleID() + " fires in " + delay + " ms and then every " + interval + " ms.");
			// Runs repeat at a fixed rate from the first due time, and the same ScheduleData
			// object is passed to every run.
			return executor.scheduleAtFixedRate(task, delay, interval, TimeUnit.MILLISECONDS);
		}
		// A zero or negative interval means a single run.
		if (start < now && data.getActedTimes() > 0) {
			logger.info("Schedule " + data.getScheduleID() + " ran once already and does not repeat.");
			return null;
		}
		// A past start with no earlier run gives a delay of 0.
		long delay = Math.max(0, start - now);
		logger.info("Schedule " + data.getScheduleID() + " fires once in " + delay + " ms.");
		return executor.schedule(task, delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * A failure of one run is logged and does not stop the later runs.
	 */
	private void fire(IScheduleCallBack callback, ScheduleData data) {
		try {
			callback.run(data, null);
		} catch (Throwable t) {
			// Throwable is caught because an exception escaping a periodic task would make the
			// executor suppress all of that task's later runs.
			logger.error("Schedule " + data.getScheduleID() + " failed: " + t.getMessage(), t);
		}
	}
}
