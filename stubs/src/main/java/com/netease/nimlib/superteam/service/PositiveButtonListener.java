// Stand-in for the IM SDK's internal super-team service implementation: the SuperTeamService class the SDK's plugin registers; no IM server here, so it never runs.
package com.netease.nimlib.superteam.service;

import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.service.AbstractService;

public abstract class PositiveButtonListener extends AbstractService implements SuperTeamService {
}
