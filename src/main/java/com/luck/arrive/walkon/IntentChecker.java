/*
 * Decides whether an incoming Intent matches one of several decoded combinations of action and
 * extras. isTrackedIntent and isExtendedTrackedIntent run the same three checks in the same order:
 * an action with matching name and source extras, then a second action with a matching type, which
 * is logged, then a match on type alone. The extended version also accepts TYPE_VALUE_B in the
 * second check. isBTrackedIntent accepts only the second action with TYPE_VALUE_B and does not
 * log. Each comparison calls equals on a decoded constant, so a missing extra (null) simply fails
 * to match.
 */
package com.luck.arrive.walkon;

import android.content.Intent;

/**
 * Intent检查器类
 * 用于验证接收到的Intent是否符合特定格式和条件
 */
public class IntentChecker {

    // 日志标签
    public static final String LOG_TAG = StringDecoder.decode("");

    // 额外参数键：类型
    public static final String EXTRA_KEY_TYPE = StringDecoder.decode("");
    // 额外参数值：类型A
    public static final String TYPE_VALUE_A = StringDecoder.decode("");
    // Action一
    public static final String ACTION_ONE = StringDecoder.decode("");
    // 名称字段的期望值
    public static final String EXTRA_KEY_FLAG = StringDecoder.decode("");
    // 来源字段的期望值
    public static final String EXTRA_VALUE_FLAG = StringDecoder.decode("");
    // 额外参数键：名称
    public static final String EXTRA_KEY_NAME = StringDecoder.decode("");
    // 额外参数键：来源
    public static final String EXTRA_KEY_SOURCE = StringDecoder.decode("");
    // 额外参数值：类型B
    public static final String TYPE_VALUE_B = StringDecoder.decode("");

    /**
     * 检查Intent是否为需要跟踪的Intent
     * @param intent 待检查的Intent
     * @return true表示是需要跟踪的Intent，false表示不是
     */
    public static boolean isTrackedIntent(Intent intent) {
        // 如果intent为null，直接返回false
        if (intent == null) {
            return false;
        }

        // 获取intent的action
        String action = intent.getAction();
        // 获取额外参数中的名称字段
        String name = intent.getStringExtra(EXTRA_KEY_NAME);
        // 获取额外参数中的来源字段
        String source = intent.getStringExtra(EXTRA_KEY_SOURCE);

        // 检查action是否匹配以及name和source是否符合要求
        if (ACTION_ONE.equals(action) &&
                EXTRA_KEY_FLAG.equalsIgnoreCase(name) &&
                EXTRA_VALUE_FLAG.equalsIgnoreCase(source)) {
            // Name and source are compared ignoring case, while action and type are compared
            // exactly.
            return true;
        }

        // 获取额外参数中的类型字段
        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        // 检查action是否为特定值且类型字段是否为指定值
        if (StringDecoder.decode("").equals(action) && TYPE_VALUE_A.equals(type)) {
            // 使用调试工具记录日志
            Logger2.log(LOG_TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + type);
            // Logging happens only on this branch, not on the first or third match.
            return true;
        }

        // 检查类型字段是否为特定值
        if (StringDecoder.decode("").equals(type)) {
            // Matches on type alone, whatever the action, so it can accept Intents that the first
            // two checks reject.
            return true;
        }

        // 默认返回false
        return false;
    }

    /**
     * 检查扩展的Intent是否为需要跟踪的Intent
     * @param intent 待检查的Intent
     * @return true表示是需要跟踪的Intent，false表示不是
     */
    public static boolean isExtendedTrackedIntent(Intent intent) {
        // 如果intent为null，直接返回false
        if (intent == null) {
            return false;
        }

        // 获取intent的action
        String action = intent.getAction();
        // 获取额外参数中的名称字段
        String name = intent.getStringExtra(EXTRA_KEY_NAME);
        // 获取额外参数中的来源字段
        String source = intent.getStringExtra(EXTRA_KEY_SOURCE);

        // 检查action是否匹配以及name和source是否符合要求
        if (ACTION_ONE.equals(action) &&
                EXTRA_KEY_FLAG.equalsIgnoreCase(name) &&
                EXTRA_VALUE_FLAG.equalsIgnoreCase(source)) {
            return true;
        }

        // 获取额外参数中的类型字段
        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        // 检查action是否为特定值且类型字段是否为指定值之一
        if (StringDecoder.decode("").equals(action) && (TYPE_VALUE_A.equals(type) || TYPE_VALUE_B.equals(type))) {
            // 使用调试工具记录日志
            Logger2.log(LOG_TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + type);
            // Only this branch differs from isTrackedIntent, and it also lets TYPE_VALUE_B pass.
            // So every Intent that isTrackedIntent accepts is accepted here too.
            return true;
        }

        // 检查类型字段是否为特定值
        if (StringDecoder.decode("").equals(type)) {
            return true;
        }

        // 默认返回false
        return false;
    }

    /**
     * 检查Intent是否为B类型跟踪Intent
     * @param intent 待检查的Intent
     * @return true表示是B类型跟踪Intent，false表示不是
     */
    public static boolean isBTrackedIntent(Intent intent) {
        // 如果intent为null，直接返回false
        if (intent == null) {
            // Only the second action with TYPE_VALUE_B passes; the name, source and type-only
            // checks do not apply here.
            return false;
        }

        // 获取intent的action
        String action = intent.getAction();
        // 获取额外参数中的类型字段
        String type = intent.getStringExtra(EXTRA_KEY_TYPE);

        // 检查action是否为特定值且类型字段是否为TYPE_VALUE_B
        return StringDecoder.decode("").equals(action) && TYPE_VALUE_B.equals(type);
    }
}
