/*
 * Carries refreshed room counts as Strings, plus a list of RoomGood items and a list of user
 * entries.
 */
package com.garrilix.data;

import java.util.List;

public class RoomUpdateNumberModel {

    public String assist;
    public String praise;
    public List<RoomGood> discount;//秒杀的产品ID列表
    public List<String> userLiveList;//占领麦的人的图像列表

}
