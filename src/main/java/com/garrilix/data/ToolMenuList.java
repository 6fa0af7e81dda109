/*
 * Groups menu entries into two lists, tool and service.
 */
package com.garrilix.data;

import java.util.List;

public class ToolMenuList {
public List<ToolMenuModel> tool;
public List<ToolMenuModel> service;
}
