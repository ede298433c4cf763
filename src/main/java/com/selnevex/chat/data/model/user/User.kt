package com.selnevex.chat.data.model.user

class User
