package com.selnevex.chat;

import android.app.JobSchedulerImpl;
import android.app.Notification;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.RemoteException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * The system's job scheduler, where Robolectric's keeps only the job and drops its work: this one
 * keeps the work enqueued for a job service (JobIntentService) and runs it as the system does,
 * binding the service, starting the job and handing it the work item by item until none is left.
 * It stands for every test's job scheduler (robolectric.properties). JobIntentService keeps the
 * scheduler it first found for the whole process, so the work is kept here, with the application
 * (the test) that enqueued it.
 */
@Implements(value = JobSchedulerImpl.class, isInAndroidSdk = false)
public class JobHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
  private static final List<Object[]> work = new ArrayList<>();

  @Implementation
  @Override
  public int enqueue(JobInfo job, JobWorkItem item) {
    synchronized (work) {
      work.removeIf(w -> w[0] != RuntimeEnvironment.getApplication());
      work.add(new Object[] {RuntimeEnvironment.getApplication(), job, item});
    }
    return super.enqueue(job, item);
  }

  /** The services of this test's work waiting, in the order it was enqueued. */
  static List<String> waiting() {
    List<String> services = new ArrayList<>();
    synchronized (work) {
      for (Object[] w : work) {
        if (w[0] == RuntimeEnvironment.getApplication()) services.add(((JobInfo) w[1]).getService().getClassName());
      }
    }
    return services;
  }

  /** Runs this test's work enqueued so far, one job after the other, until each has taken all of its work. */
  static void runAll() {
    while (true) {
      JobInfo job = null;
      ArrayDeque<JobWorkItem> items = new ArrayDeque<>();
      synchronized (work) {
        work.removeIf(w -> w[0] != RuntimeEnvironment.getApplication());
        if (work.isEmpty()) return;
        int id = ((JobInfo) work.get(0)[1]).getId();
        for (java.util.Iterator<Object[]> i = work.iterator(); i.hasNext(); ) {
          Object[] w = i.next();
          if (((JobInfo) w[1]).getId() != id) continue;
          job = (JobInfo) w[1];
          items.add((JobWorkItem) w[2]);
          i.remove();
        }
      }
      run(job, items);
    }
  }

  private static void run(JobInfo job, ArrayDeque<JobWorkItem> items) {
    AtomicBoolean done = new AtomicBoolean();
    IJobCallback callback = new IJobCallback.Stub() {
      @Override public JobWorkItem dequeueWork(int jobId) {
        synchronized (items) {
          JobWorkItem next = items.poll();
          if (next == null) done.set(true);
          return next;
        }
      }
      @Override public boolean completeWork(int jobId, int workId) { return true; }
      @Override public void jobFinished(int jobId, boolean reschedule) { done.set(true); }
      @Override public void acknowledgeStartMessage(int jobId, boolean ongoing) { if (!ongoing) done.set(true); }
      @Override public void acknowledgeStopMessage(int jobId, boolean reschedule) {}
      @Override public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {}
      @Override public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {}
      @Override public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long down, long up) {}
      @Override public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long down, long up) {}
      @Override public void setNotification(int jobId, int id, Notification notification, int policy) {}
    };
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
      ServiceController<? extends Service> service = Robolectric.buildService(type).create();
      IJobService engine = IJobService.Stub.asInterface(service.get().onBind(new Intent()));
      engine.startJob(new JobParameters(callback.asBinder(), null, job.getId(), new PersistableBundle(),
          new Bundle(), null, 0, false, false, false, null, null, null));
      Screens.await(done::get);
      Screens.idle();
      service.destroy();
    } catch (ClassNotFoundException | RemoteException e) {
      throw new AssertionError(e);
    }
  }
}
