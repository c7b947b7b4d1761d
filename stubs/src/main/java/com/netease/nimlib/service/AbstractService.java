// Stand-in for the IM SDK's internal service AbstractService: the base of the service implementations a plugin registers.
package com.netease.nimlib.service;

public abstract class AbstractService {
}
