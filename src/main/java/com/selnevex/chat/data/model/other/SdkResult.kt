package com.selnevex.chat.data.model.other

class SdkResult
