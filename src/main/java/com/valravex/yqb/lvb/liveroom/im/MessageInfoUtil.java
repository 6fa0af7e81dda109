/*
 * Builds Tencent IM TIMMessage objects whose payload is UTF-8 text in a TIMCustomElem. The C2C
 * builder wraps a raw string. One group builder serializes a CommonJson<UserInfo> with Gson and
 * adds a text element after it. The other group builder first fills a CustomMessage from a
 * UserInfo, then serializes that. Encoding errors are caught and printed, so a message is always
 * returned, even when its custom element is incomplete.
 */
package com.valravex.yqb.lvb.liveroom.im;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.lvb.liveroom.model.CommonJson;
import com.valravex.yqb.lvb.liveroom.model.CustomMessage;
import com.valravex.yqb.lvb.liveroom.model.UserInfo;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.UnsupportedEncodingException;

/**
 * Module: IM消息构造
 *
 */

public class MessageInfoUtil {

    public static TIMMessage buildC2CCustomMessage(@NonNull String content) {
        TIMMessage msg = new TIMMessage();
        try {
            TIMCustomElem elem = new TIMCustomElem();
            // If encoding throws, the element is never added and the returned message has no
            // elements.
            elem.setData(content.getBytes("UTF-8"));
            msg.addElement(elem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static TIMMessage buildGroupCustomMessage(CommonJson<UserInfo> data, @NonNull String customStr) {
        TIMMessage message = new TIMMessage();

        Gson gson = new Gson();
        // The TypeToken passes the full generic type to Gson, so the UserInfo inside CommonJson is
        // serialized by its declared type.
        String dataStr = gson.toJson(data, new TypeToken<CommonJson<UserInfo>>() {
        }.getType());  //将聊天内容封装成TIMCustomElem消息对象

        TIMCustomElem elem = new TIMCustomElem();
        try {
            elem.setData(dataStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        TIMTextElem textElem = new TIMTextElem();        //最后发送文字
        textElem.setText(customStr);

        // The custom element is added before the text element. If encoding failed, the custom
        // element is still added, but without data.
        message.addElement(elem);
        message.addElement(textElem);
        return message;
    }


    /**
     * user must be non-null: its nickname, avatar and three grade fields are copied into the
     * payload.
     */
    public static TIMMessage buildGroupCustomMessage(String mCmd, UserInfo user, @NonNull String value) {
        CommonJson<CustomMessage> data = new CommonJson<>();
        // The outer cmd is always "CustomCmdMsg". The caller's command goes in the inner data.cmd,
        // with value as data.msg.
        data.cmd = "CustomCmdMsg";

        data.data = new CustomMessage();
        data.data.userName = user.nickName;
        data.data.userAvatar = user.headPic;
        data.data.gradeLevel = user.gradeLevel;
        data.data.gradeType = user.gradeType;
        data.data.gradeName = user.gradeName;

        data.data.cmd = mCmd;
        data.data.msg = value;

        Gson gson = new Gson();
        String dataStr = gson.toJson(data, new TypeToken<CommonJson<CustomMessage>>() {
        }.getType());  //将聊天内容封装成TIMCustomElem消息对象

        //构造一条消息
        TIMMessage msg = new TIMMessage();

        try {
            //添加消息内容
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(dataStr.getBytes("UTF-8"));
            msg.addElement(elem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

}
