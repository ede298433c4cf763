package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.selnevex.chat.data.model.chat.VPBProp;
import com.selnevex.chat.data.model.user.LoginUser;

/**
 * The app's gift message in the chat kit: a gift (prop) the sender picked for the receiver.
 */
public class GiftMessage {
    /** id of the gift (prop) */
    public String vpbId;
    /** id of the user the gift goes to */
    public String receiverId;
    /** the gift's icon url */
    public String vpbIcon;
    /** the image a gift row shows */
    public String imageUrl;
    public VPBProp prop;
    /** the user who sends the gift */
    private LoginUser sender;

    public void setSender(LoginUser sender) {
        this.sender = sender;
    }
}
