/*
 * Declares the edit hook that subclasses implement, plus a protected request field that the JAX-RS
 * Context annotation marks for injection.
 */
package com.zk.pers.innerinvoke;

import com.zk.common.bean.PromptMsgAbstract;
import com.zk.pers.entity.PersWiegandFmt;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

public abstract class PersWiegandFmtInnerInvokeAbstract extends PromptMsgAbstract {

	@Context
	protected HttpServletRequest request;
	
	public abstract void edit(PersWiegandFmt wiegandFmt);
}
