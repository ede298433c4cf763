package com.selnevex.chat.data.model.billing

class NewPaymentChannelsResponse
