package com.miraro.chatbot.model;

import com.miraro.chatbot.timer.TimeoutTask;

import java.io.Serializable;

/**
 * One row of the support chat: a user question, a bot or operator answer (text, links url/url2,
 * actions, template), an uploaded picture or video, or an evaluation card. type 1 is a message the
 * user sent, 2 an answer, 3 an operator line; status 1 sending, 2 sent, 3 failed.
 */
public class ChatMessage implements Serializable {
    private String name = "";
    private int id;
    private String tagName = "";
    private int tagId;
    private String sessionId = "";
    private String userId = "";
    private String template = "";
    /** The message's text (its content). */
    private String msg = "";
    private int type;
    private int status;
    private int flag;
    private int subType;
    private int msgStatus;
    private int commentStatus;
    private int urlFlag;
    private String urlTitle = "";
    private String urlContent = "";
    private int url2Flag;
    private String url2Title = "";
    private String url2Content = "";
    private String url2Id = "";
    private String url2Type = "";
    private int actionFlag;
    private String actionStr = "";
    private String replyStr = "";
    private int startFlag;
    private String startStr = "";
    private String alicekmType = "";
    private String alicekmId = "";
    private String imgFlag = "";
    private String localFilePath = "";
    private boolean localFileMissing;
    private String fileName = "";
    private String iconName = "";
    private String gmName = "";
    private String createTime = "";
    private String timeStamp = "";
    private transient TimeoutTask timeoutTask;
    private boolean pushFormChat;
    private String question = "";
    private String originalData = "";
    private String similarMatch = "";
    private String json = "";
    private boolean read;
    private String sourceText = "";
    private int sourceType;
    private String sourceUrl = "";
    private String sender = "";
    private String messageId = "";
    private String requestId = "";
    private String progressText = "";
    private String result = "";
    private boolean loading;
    private boolean uploadTask;
    private float rating;
    private String criticResult = "";
    private int feedbackState;
    private String storeReviewText = "";
    private int selectedId;

    public ChatMessage() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id == null ? 0 : id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId == null ? 0 : tagId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContent() {
        return msg;
    }

    public void setContent(String content) {
        this.msg = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /** The media kind (the imgFlag: "0" text, "1" picture, "2" video). */
    public String getMessageType() {
        return imgFlag;
    }

    public void setMessageType(String messageType) {
        this.imgFlag = messageType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus == null ? 0 : msgStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getUrlFlag() {
        return urlFlag;
    }

    public void setUrlFlag(int urlFlag) {
        this.urlFlag = urlFlag;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }

    public int getUrl2Flag() {
        return url2Flag;
    }

    public void setUrl2Flag(int url2Flag) {
        this.url2Flag = url2Flag;
    }

    public String getUrl2Title() {
        return url2Title;
    }

    public void setUrl2Title(String url2Title) {
        this.url2Title = url2Title;
    }

    public String getUrl2Content() {
        return url2Content;
    }

    public void setUrl2Content(String url2Content) {
        this.url2Content = url2Content;
    }

    public String getUrl2Id() {
        return url2Id;
    }

    public void setUrl2Id(String url2Id) {
        this.url2Id = url2Id;
    }

    public String getUrl2Type() {
        return url2Type;
    }

    public void setUrl2Type(String url2Type) {
        this.url2Type = url2Type;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public String getActionStr() {
        return actionStr;
    }

    public void setActionStr(String actionStr) {
        this.actionStr = actionStr;
    }

    public String getReplyStr() {
        return replyStr;
    }

    public void setReplyStr(String replyStr) {
        this.replyStr = replyStr;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    public String getStartStr() {
        return startStr;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public String getAlicekmType() {
        return alicekmType;
    }

    public void setAlicekmType(String alicekmType) {
        this.alicekmType = alicekmType;
    }

    public String getAlicekmId() {
        return alicekmId;
    }

    public void setAlicekmId(String alicekmId) {
        this.alicekmId = alicekmId;
    }

    public String getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(String imgFlag) {
        this.imgFlag = imgFlag;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public boolean isLocalFileMissing() {
        return localFileMissing;
    }

    public void setLocalFileMissing(boolean localFileMissing) {
        this.localFileMissing = localFileMissing;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getGmName() {
        return gmName;
    }

    public void setGmName(String gmName) {
        this.gmName = gmName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public TimeoutTask getTimeoutTask() {
        return timeoutTask;
    }

    public void setTimeoutTask(TimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    public boolean isPushFormChat() {
        return pushFormChat;
    }

    public void setPushFormChat(boolean pushFormChat) {
        this.pushFormChat = pushFormChat;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getSimilarMatch() {
        return similarMatch;
    }

    public void setSimilarMatch(String similarMatch) {
        this.similarMatch = similarMatch;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(boolean uploadTask) {
        this.uploadTask = uploadTask;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getCriticResult() {
        return criticResult;
    }

    public void setCriticResult(String criticResult) {
        this.criticResult = criticResult;
    }

    public int getFeedbackState() {
        return feedbackState;
    }

    public void setFeedbackState(int feedbackState) {
        this.feedbackState = feedbackState;
    }

    public String getStoreReviewText() {
        return storeReviewText;
    }

    public void setStoreReviewText(String storeReviewText) {
        this.storeReviewText = storeReviewText;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /** The text shown for the row. */
    public String getText() {
        return msg;
    }

    public String getLocalPath() {
        return localFilePath;
    }
}
