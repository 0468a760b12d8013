package com.renrevia.crm.vo;

/**
 * Attachment entry of SSPQueryCase2; no code reads or writes its content.
 */
public class SSPAttachment {
}
