/*
 * Abstract two-way registry between int codes and titles, held in two hash maps that Add fills
 * together and the lookup methods read. Subclasses register pairs through Add or thisValue_Title.
 * Lookups fall back to a default, an empty string or -1, when the key is unknown.
 */
package com.taldaza.calculator.calcutils;

import java.util.Collection;
import java.util.HashMap;

public abstract class BaseConstants {
	
	private HashMap<Integer, String> value_title = new HashMap<Integer, String>();
	private HashMap<String, Integer> title_value = new HashMap<String, Integer>();
	
	public HashMap<Integer, String> ValuesTitles()
	{
		return value_title;
	}
	
	/**
	 * Registers the pair, then reads back the title stored for value. That is the earlier title if
	 * value was already taken, or an empty string if title was empty and value unknown.
	 */
	public String thisValue_Title(int value , String title) 
	{
		this.Add(value, title);
		return GetTitle(value);
	}
	
    public String GetTitle(int value)
    {
        return GetTitle(value, "");
    }
    
    public String GetTitleMessage()
    {
    	return null;
    }
    
    /**
     * 取 "+" 分隔的第一个值对应的标题
     */
    public String GetTitleMessage(String value)
    {
    	String tm = null;
    	// Only the part before the first plus sign counts, so "3+5" looks up code 3. An empty
    	// first part becomes code 0, and a non-numeric one throws NumberFormatException.
    	String[] values = value.split("\\+");
    	if (values.length > 0) {
    		int tmpValue = 0;
			if (values[0] != null && !"".equals(values[0])) {
				tmpValue = Integer.parseInt(values[0]);
			}
			tm = GetTitle(tmpValue, "");
		}
    	return tm;
    }

    public String GetTitle(int value, String defaultValue)
    {
        if (!value_title.containsKey(value))
        {
            return defaultValue;
        }
        return value_title.get(value);
    }

    public int GetValue(String title)
    {
        return GetValue(title, -1);
    }

    public int GetValue(String title, int defaultValue)
    {
        if (!title_value.containsKey(title))
        {
            return defaultValue;
        }
        return title_value.get(title);
    }

    public Collection<Integer> Values()
    {
        return value_title.keySet();
    }

    public Collection<String> Titles()
    {
        return title_value.keySet();
    }
    
    public boolean HasValue(int value)
    {
        return value_title.containsKey(value);
    }

    public boolean HasTitle(String title)
    {
        return title_value.containsKey(title);
    }

    /**
     * add value and title to Constants
     */
    protected boolean Add(int value, String title)
    {
        boolean b = false;
        // Null or empty titles are refused and return false. Each map keeps its first entry: after
        // Add(1,"A") and Add(1,"B"), code 1 still maps to "A" while "B" maps to 1, and true is
        // returned both times.
        if ((title != null) && (!title.equals("")))
        {
        	if (value_title.containsKey(value)) 
        	{
        		@SuppressWarnings("unused")
				String ss = value_title.get(value);
			} else {
				value_title.put(value, title);
			}
        		
        	if (title_value.containsKey(title)) 
        	{
        		@SuppressWarnings("unused")
				int tt = title_value.get(title);
        	}else {
				title_value.put(title, value);
			}

            b = true;
        }
        
        return b;
    }

}
