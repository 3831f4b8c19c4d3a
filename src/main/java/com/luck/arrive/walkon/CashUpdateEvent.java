package com.luck.arrive.walkon;

/** Event posted on the EventBus; carries no data. */
public class CashUpdateEvent {
}
