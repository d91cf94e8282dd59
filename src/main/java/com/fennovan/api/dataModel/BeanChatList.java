package com.fennovan.api.dataModel;

/**
 * Response carried by ChatListListener; nothing reads it.
 */
public class BeanChatList {
}
