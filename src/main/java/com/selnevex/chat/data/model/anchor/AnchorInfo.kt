package com.selnevex.chat.data.model.anchor

class AnchorInfo
