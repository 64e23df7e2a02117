package com.peldebex.avchat.manager.permission;

/**
 * @ClassName InlineRequestUpdateException
 * @Description 边界异常类
 */
final public class InlineRequestUpdateException extends Exception{
}
