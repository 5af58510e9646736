/*
 * Parameters for the agent home-data call: agent_id and terminal strings.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageAgentInfoRequestBean extends BaseRequestBizParams {

    public String agent_id;
    public String terminal;
}
