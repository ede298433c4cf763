package com.selnevex.chat.data.model.call

class CallTokenBean
