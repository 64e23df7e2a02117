package com.welletix.tool;

import com.welletix.event.PatientRedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The red points of the old main screen's tabs. The patient tab shows its point while the
 * statistics have something new or a group has new patients; each change is posted as a
 * PatientRedEvent, which the main screen shows on the tab.
 */
public class RedPointUtils {
    private static RedPointUtils sInstance;

    private final PatientFragmentIndexRedPoint patientFragmentIndexRedPoint = new PatientFragmentIndexRedPoint();

    public static synchronized RedPointUtils getInstance() {
        if (sInstance == null) {
            sInstance = new RedPointUtils();
        }
        return sInstance;
    }

    public PatientFragmentIndexRedPoint getPatientFragmentIndexRedPoint() {
        return patientFragmentIndexRedPoint;
    }

    public static class PatientFragmentIndexRedPoint {
        private boolean redStatics;
        private boolean redHasNewPatient;

        public void setRedStatics(boolean redStatics) {
            this.redStatics = redStatics;
            post();
        }

        public void setRedHasNewPatient(boolean redHasNewPatient) {
            this.redHasNewPatient = redHasNewPatient;
            post();
        }

        private void post() {
            EventBus.getDefault().post(new PatientRedEvent(redStatics || redHasNewPatient));
        }
    }
}
