package com.selnevex.chat.app.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.selnevex.chat.app.service.TimerTaskService

class AlarmReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		TimerTaskService.enqueue(context) // 执行轮询任务 (it schedules the next alarm)
	}

	companion object {

		/**
		 * Request code 0 and a fixed action give every call the same PendingIntent identity, so
		 * the cancel calls here match whichever alarm was set earlier.
		 */
		private fun buildAlarmIntent(context: Context): PendingIntent {
			val i = Intent(context, AlarmReceiver::class.java)
			i.action = "com.selnevex.intent.action.ALARM"
			return PendingIntent.getBroadcast(
					context,
					0,
					i,
					PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
		}

		/**
		 * 立即停止之前开启的轮询任务并设置闹钟
		 */
		@JvmStatic
		fun start(context: Context) {
			cancelAlarm(context) // 立刻停止轮询任务
			scheduleAlarm(context)
		}

		/**
		 * 设置闹钟
		 */
		fun scheduleAlarm(context: Context) {
			val ctx = context.applicationContext
			val am = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
			// 1000 * 60 = 60000 ms, so the alarm fires about one minute after this call.
			val interval: Long = 1000 * 60 // ms
			// ELAPSED_REALTIME counts time since boot, so clock changes don't shift the trigger;
			// as a non-wakeup type, a sleeping device gets it only when it next wakes.
			val triggerAtTime = SystemClock.elapsedRealtime() + interval

			val pendingIntent = buildAlarmIntent(ctx)
			am.cancel(pendingIntent) // 重复调用时取消之前设置的闹钟
			// On M and later the alarm can fire during Doze; on KitKat and later plain set may be
			// deferred, so setExact is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent)
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				am.setExact(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent)
			} else {
				am.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent)
			}
		}

		/**
		 * An equal PendingIntent is rebuilt rather than stored, since AlarmManager matches by
		 * intent identity.
		 */
		fun cancelAlarm(context: Context) {
			val am = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
			am.cancel(buildAlarmIntent(context))
		}
	}
}
