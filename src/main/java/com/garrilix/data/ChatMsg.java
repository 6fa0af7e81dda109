/*
 * Models a room chat message. Gson annotations let it read alternate input names, and getGrade
 * derives a grade label from gradeName, gradeLevel and gradeType.
 */
package com.garrilix.data;

import com.google.gson.annotations.SerializedName;

import com.garrilix.data.enu.RoomType;

import java.io.Serializable;

public class ChatMsg implements Serializable{


    /**
     * Message type codes 0 through 5; msgType defaults to 1, the value of type_say.
     */
    public final static int type_enter=0;
    public final static int type_say=1;
    public final static int type_tip=2;
    public final static int type_buy=3;
    public final static int type_flow=4;
    public final static int type_interpretation=5;

    private String cmd;
    /**
     * Gson maps either "atvar" or "headimgurl" in the input to this field; the same pattern lets
     * message read "content" and name read "nickname".
     */
    @SerializedName(value = "atvar",alternate = {"headimgurl"})
    private String atvar;
    private String gradeName;
    private Integer gradeLevel;
    private Integer gradeType;
    private int msgType=1;
    private int direction =0; //弹幕方向
    @SerializedName(value = "message",alternate = {"content"})
    private String message;
    @SerializedName(value = "name",alternate = {"nickname"})
    private String name;
    private boolean isShow;

    /**
     * Delegates to RoomType.getTypeId to turn a cmd string into a numeric type.
     */
    public static int getMsgTypeByCmd(String cmd){
        return RoomType.getTypeId(cmd);
    }

    public String getAtvar() {
        return atvar;
    }

    public String getCmd() {
        return cmd;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Fills missing values into the fields themselves, so after a call gradeName and gradeLevel
     * are never null. A null gradeType, or a gradeType of 5, returns the name alone; any other
     * type appends the level. Example: gradeName "VIP", gradeLevel 3 and gradeType 2 give "VIP3",
     * while gradeType 5 gives "VIP".
     */
    public String getGrade(){
        if(gradeName==null || "".equals(gradeName)){
            gradeName="新粉";
        }
        if(gradeLevel==null){
            gradeLevel=1;
        }
        if(gradeType==null|| gradeType==5)
            return gradeName;
        return gradeName+""+gradeLevel;
    }
    public Integer getGradeLevel() {
        return gradeLevel;
    }

    public String getGradeName() {
        return gradeName;
    }

    public Integer getGradeType() {
        // Reports 1 when gradeType is unset, whereas getGrade treats a null type like 5.
        // getGradeLevel has no such default and can return null until getGrade runs.
        return gradeType==null?1:gradeType;
    }

    public String getMessage() {
        return message;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAtvar(String atvar) {
        this.atvar = atvar;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setGradeLevel(Integer gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeType(Integer gradeType) {
        this.gradeType = gradeType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


}
