package com.selnevex.chat.data.model.match

class VideoHistoryInfo
