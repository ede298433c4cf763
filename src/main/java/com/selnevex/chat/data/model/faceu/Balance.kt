package com.selnevex.chat.data.model.faceu

class Balance
