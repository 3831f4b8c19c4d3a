package com.luck.arrive.walkon;

/** Posted by the step home once the step permission is granted: a StepPermissionGrantEvent, so StepService starts counting. */
public class RefreshStepEvent extends StepPermissionGrantEvent {
}
