package com.zaldaren.adhandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.zaldaren.adhandler.obj.Adnetwork;

/**
 * The banner networks in Adnetwork priority order, and which one the rollover has reached.
 */
public class AdManager
{
	private final List<Adnetwork> networks;
	private int rolloverIndex = 0;

	public AdManager(List<Adnetwork> configured)
	{
		networks = new ArrayList<Adnetwork>(configured);
		Collections.sort(networks);
	}

	/**
	 * The network the rollover has reached, null past the last.
	 */
	public Adnetwork getNetwork()
	{
		return rolloverIndex < networks.size() ? networks.get(rolloverIndex) : null;
	}

	public Adnetwork getRollover()
	{
		rolloverIndex++;
		return getNetwork();
	}

	public void resetRollover()
	{
		rolloverIndex = 0;
	}
}
