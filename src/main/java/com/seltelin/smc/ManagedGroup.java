package com.seltelin.smc;

import com.seltelin.i18n.LocaleKeys;
import com.seltelin.i18n.ModeResourceBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The managed systems that share a value of the grouping (an OS, a
 * location or a function), in the order of a comparator.
 */
@SuppressWarnings("serial")
public class ManagedGroup implements Serializable {

	public static final int BY_OS = 0;
	public static final int BY_LOCATION = 1;

	/** Health codes from the best to the worst. */
	private static final int[] HEALTH_ORDER = { 6, 3, 0, 1, 9, 12, 15 };

	private ArrayList systems = new ArrayList();
	private Comparator comparator;

	public ManagedGroup(Comparator comparator) {
		this.comparator = comparator;
	}

	/**
	 * The systems in the comparator's order; with subgroup, the systems of
	 * each platform (server, desktop, notebook, appliance) stay together.
	 */
	public ArrayList getManagedSystems(boolean subgroup) {
		ArrayList sorted = new ArrayList(systems);
		Collections.sort(sorted, comparator);
		if (subgroup) {
			Collections.sort(sorted, new Comparator() {
				public int compare(Object a, Object b) {
					return ((ManagedSystem) a).getSystemType() - ((ManagedSystem) b).getSystemType();
				}
			});
		}
		return sorted;
	}

	/** The worst overall health in the group. */
	public int getGroupHealth() {
		int worst = 0;
		for (int i = 0; i < systems.size(); i++) {
			worst = Math.max(worst, rank(((ManagedSystem) systems.get(i)).getSystemStatus()));
		}
		return HEALTH_ORDER[worst];
	}

	private static int rank(int health) {
		for (int i = 0; i < HEALTH_ORDER.length; i++) {
			if (HEALTH_ORDER[i] == health) {
				return i;
			}
		}
		return 2;
	}

	/**
	 * Groups the systems of overall health health (-1: all) by OS (0),
	 * location (1) or function (2); the key is the value, and the systems
	 * without one form the group named by the bundle key admin_ungrouped.
	 */
	public static HashMap group(Collection systems, int type, Comparator comparator, int health) {
		String ungrouped = new ModeResourceBundle("com/syam/i18n/Resources",
				LocaleKeys.getInstance().getLocale()).getString("admin_ungrouped");
		HashMap groups = new HashMap();
		for (Iterator it = systems.iterator(); it.hasNext();) {
			ManagedSystem system = (ManagedSystem) it.next();
			if (health != -1 && system.getSystemStatus() != health) {
				continue;
			}
			String key = type == BY_OS ? system.getSystemOs()
					: type == BY_LOCATION ? system.getLocation() : system.getFunction();
			if (key == null || key.trim().length() == 0) {
				key = ungrouped;
			}
			ManagedGroup group = (ManagedGroup) groups.get(key);
			if (group == null) {
				group = new ManagedGroup(comparator);
				groups.put(key, group);
			}
			group.systems.add(system);
		}
		return groups;
	}
}
