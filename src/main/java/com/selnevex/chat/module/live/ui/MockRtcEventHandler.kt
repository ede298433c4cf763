package com.selnevex.chat.module.live.ui

import io.agora.rtc.IRtcEngineEventHandler

/**
 * Mock RTC event handler that does nothing.
 */
class MockRtcEventHandler : IRtcEngineEventHandler()
