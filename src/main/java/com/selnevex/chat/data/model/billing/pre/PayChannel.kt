package com.selnevex.chat.data.model.billing.pre

class PayChannel
