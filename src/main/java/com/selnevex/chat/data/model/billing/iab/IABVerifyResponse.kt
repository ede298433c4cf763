package com.selnevex.chat.data.model.billing.iab

class IABVerifyResponse
