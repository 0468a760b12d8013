/*
 * Stand-in for the host platform's WebObjects EOEditingContext: the access point to one shared in-memory
 * object store. Inserted objects stay pending in the context until saveChanges(); saved objects are shared
 * instances, so attribute changes are seen by every context at once.
 */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import org.apache.log4j.Logger;

public class EOEditingContext {
	private static Logger logger = Logger.getLogger(EOEditingContext.class);

	private static final Map<String, List<EOEnterpriseObject>> store = new LinkedHashMap<>();
	private static final AtomicReference<Supplier<? extends Collection<? extends EOEnterpriseObject>>> seeder = new AtomicReference<>();
	private static boolean seeded = false;

	private final List<EOEnterpriseObject> pendingInserts = new ArrayList<>();
	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * Registers what fills the shared store; it runs once, at the first access to the store. Only the first
	 * registration counts.
	 */
	public static void setStoreSeeder(Supplier<? extends Collection<? extends EOEnterpriseObject>> storeSeeder) {
		seeder.compareAndSet(null, storeSeeder);
	}

	/** Called with the store's monitor held. */
	private static List<EOEnterpriseObject> savedObjects(String entityName) {
		if (!seeded && seeder.get() != null) {
			seeded = true;
			for (EOEnterpriseObject eo : seeder.get().get()) {
				store.computeIfAbsent(eo.entityName(), k -> new ArrayList<>()).add(eo);
			}
			logger.debug("Object store seeded: " + store.keySet());
		}
		return store.computeIfAbsent(entityName, k -> new ArrayList<>());
	}

	/** The saved objects of the entity plus this context's pending inserts of it. */
	public NSArray<EOEnterpriseObject> objectsForEntityNamed(String entityName) {
		NSArray<EOEnterpriseObject> result;
		synchronized (store) {
			result = new NSArray<EOEnterpriseObject>(savedObjects(entityName));
		}
		synchronized (pendingInserts) {
			for (EOEnterpriseObject eo : pendingInserts) {
				if (eo.entityName().equals(entityName)) {
					result.add(eo);
				}
			}
		}
		return result;
	}

	public void insertObject(EOEnterpriseObject eo) {
		synchronized (store) {
			if (savedObjects(eo.entityName()).contains(eo)) {
				return;
			}
		}
		synchronized (pendingInserts) {
			if (!pendingInserts.contains(eo)) {
				pendingInserts.add(eo);
			}
		}
	}

	public void saveChanges() {
		synchronized (pendingInserts) {
			synchronized (store) {
				for (EOEnterpriseObject eo : pendingInserts) {
					savedObjects(eo.entityName()).add(eo);
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("Saved " + pendingInserts.size() + " inserted object(s)");
			}
			pendingInserts.clear();
		}
	}

	public void revert() {
		synchronized (pendingInserts) {
			pendingInserts.clear();
		}
	}

	public void lock() {
		lock.lock();
	}

	public void unlock() {
		if (lock.isHeldByCurrentThread()) {
			lock.unlock();
		}
	}
}
