package com.welletix.common;

// 一个activity实现此接口表明这个页面必须进行登陆才能使用
public abstract interface ILoginPage
{
}
