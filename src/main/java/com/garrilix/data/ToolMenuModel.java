/*
 * One menu entry: type, name, icon, description, path, sort key and owner.
 */
package com.garrilix.data;

public class ToolMenuModel{
public int type ;
public String name ;
public String icon ;
public String description ;
public String path ;
public int sort ;
public String owner ;
}
