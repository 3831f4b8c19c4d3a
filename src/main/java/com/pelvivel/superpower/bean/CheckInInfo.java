package com.pelvivel.superpower.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** The seven-day check-in amounts: what was credited on the days checked, and what the days to come show. */
public class CheckInInfo {
    public List<Integer> amountDailyReal;
    @NonNull
    public List<Integer> amountDailyFake = new ArrayList<>();
}
