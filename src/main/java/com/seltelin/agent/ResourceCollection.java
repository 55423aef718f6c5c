package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/** The resource groups of an agent, all or of the types asked for; save() writes their settings back. */
public class ResourceCollection extends AgentData {

	private String agent;
	private ArrayList groups = new ArrayList();

	public ResourceCollection(String agent) throws IOException {
		this(agent, (int[]) null);
	}

	public ResourceCollection(String agent, int type) throws IOException {
		this(agent, new int[] { type });
	}

	/** Reads the groups of the given types (all when types is null). */
	public ResourceCollection(String agent, int[] types) throws IOException {
		super(new Properties(), null, "resource.");
		this.agent = agent;
		Properties request = new Properties();
		if (types != null) {
			StringBuffer list = new StringBuffer();
			for (int i = 0; i < types.length; i++) {
				list.append(i > 0 ? "," : "").append(types[i]);
			}
			request.setProperty("resource.types", list.toString());
		}
		data = SmcpRequest.send(agent, SmcpPacket.GET_RESOURCES, request);
		for (int i = 0; i < count("groups"); i++) {
			groups.add(new ResourceGroup(data, item("groups", i)));
		}
	}

	public ArrayList getResourceGroups() {
		return groups;
	}

	/** Writes the thresholds and alert settings of every group and instance back to the agent. */
	public void save() throws IOException {
		Properties body = new Properties();
		body.setProperty("resource.groups.count", "" + groups.size());
		for (int i = 0; i < groups.size(); i++) {
			((ResourceGroup) groups.get(i)).write(body, "resource.groups." + i + ".");
		}
		SmcpRequest.send(agent, SmcpPacket.SET_RESOURCES, body);
	}
}
