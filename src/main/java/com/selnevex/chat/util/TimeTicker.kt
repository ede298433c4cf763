package com.selnevex.chat.util

/** Its class object is the lock under which LocaleManager makes its single instance. */
class TimeTicker
