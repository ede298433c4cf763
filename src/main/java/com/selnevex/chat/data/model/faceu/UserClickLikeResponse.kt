package com.selnevex.chat.data.model.faceu

class UserClickLikeResponse
