package com.seltelin.smc;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class ManagedGroupTest {

	static ManagedSystem system(int type, String ip, String name, int health, String os) {
		ManagedSystem ms = new ManagedSystem(type);
		ms.setIpAddress(ip);
		ms.setSystemName(name);
		ms.setSystemStatus((byte) health);
		ms.setSystemOs(os);
		return ms;
	}

	static String names(ArrayList list) {
		String s = "";
		for (int i = 0; i < list.size(); i++) s += ((ManagedSystem) list.get(i)).getSystemName() + " ";
		return s.trim();
	}

	ArrayList systems = new ArrayList(Arrays.asList(new ManagedSystem[] {
			system(2, "10.0.0.10", "d10", 6, "Linux"), system(1, "10.0.0.9", "s9", 9, "Linux"),
			system(1, "10.0.0.100", "s100", 12, "Linux"), system(2, "10.0.0.2", "A2", 1, "Linux"),
			system(3, "10.0.0.3", "n3", 6, ""), system(4, "10.0.0.4", "a4", 3, null) }));

	@Test
	public void groupsByValueWithTheUngroupedGroup() {
		HashMap groups = ManagedGroup.group(systems, ManagedGroup.BY_OS, new ManagedSystem.GroupSelector(), -1);
		assertEquals(2, groups.size());
		ManagedGroup linux = (ManagedGroup) groups.get("Linux");
		assertEquals("A2 s9 d10 s100", names(linux.getManagedSystems(false)));
		assertEquals("s9 s100 A2 d10", names(linux.getManagedSystems(true)));
		assertEquals(12, linux.getGroupHealth());
		ManagedGroup ungrouped = (ManagedGroup) groups.get("Ungrouped");
		assertEquals("n3 a4", names(ungrouped.getManagedSystems(false)));
		assertEquals(3, ungrouped.getGroupHealth());
		assertTrue(ManagedGroup.group(systems, ManagedGroup.BY_LOCATION, new ManagedSystem.GroupSelector(), -1)
				.containsKey("Ungrouped"));
	}

	@Test
	public void healthFilterKeepsOnlyThatHealth() {
		HashMap groups = ManagedGroup.group(systems, ManagedGroup.BY_OS, new ManagedSystem.HostnameComparator(), 6);
		assertEquals("d10", names(((ManagedGroup) groups.get("Linux")).getManagedSystems(false)));
		assertEquals("n3", names(((ManagedGroup) groups.get("Ungrouped")).getManagedSystems(false)));
		assertTrue(ManagedGroup.group(systems, 0, new ManagedSystem.HostnameComparator(), 15).isEmpty());
		groups = ManagedGroup.group(systems, 0, new ManagedSystem.HostnameComparator(), -1);
		assertEquals("A2 d10 s100 s9", names(((ManagedGroup) groups.get("Linux")).getManagedSystems(false)));
		assertEquals("No contact", HealthFilter.toDisplay(1));
	}
}
