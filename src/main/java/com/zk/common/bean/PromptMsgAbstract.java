package com.zk.common.bean;

/**
 * Base of the beans through which one module tells the others of its changes.
 */
public abstract class PromptMsgAbstract {
}
