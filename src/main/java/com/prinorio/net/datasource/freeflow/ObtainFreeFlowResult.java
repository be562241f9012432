/*
 * Declares no fields of its own; it carries only the inherited response code and message that
 * ObtainFreeFlowNetSrc fills in.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetData;

public class ObtainFreeFlowResult extends AbstractNetData {

}
