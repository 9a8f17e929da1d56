/*
 * Holds the configuration for one ad network. The numeric codes identify the network type, and
 * param1, param2 and keywords are passed to that network's SDK. Instances order by priority.
 */
package com.zaldaren.adhandler.obj;

public class Adnetwork implements Comparable<Adnetwork>
{
	public static final int ADMOB_CODE      = 101;
	public static final int MM_CODE         = 102;
	public static final int INMOBI_CODE     = 103;
	public static final int SMAATO_CODE     = 104;
	public static final int PONTIFLEX_CODE  = 105;
	public static final int MOBCLIX_CODE    = 106;
	public static final int ZALDAREN_CODE      = 107;
	
	public static final int GREYSTRIPE_CODE = 109;
	public static final int MOBGOLD_CODE    = 110;
	public static final int TRANSPERA_CODE  = 111;
	
	public static final int JUMPTAP_CODE    = 120;
	
	public int id;
	public int priority;
	public String param1, param2, keywords;
	/**
	 * Adapters send the user's coordinates only while this is true, which is the default.
	 */
	public boolean location = true;
	
	@Override
	public int compareTo(Adnetwork another)
	{
		// Sorting orders entries by ascending priority; for example, a network with priority 1
		// comes before one with priority 3, and equal priorities compare as 0.
		return priority < another.priority? -1
				: (priority > another.priority? 1 : 0);
	}
}
