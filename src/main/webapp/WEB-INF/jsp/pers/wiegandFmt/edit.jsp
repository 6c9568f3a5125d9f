<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>
<h3>Wiegand format</h3>
<form action="persWiegandFmt_edit.action" method="post">
  <input type="hidden" name="wiegandFmt.id" value="${tempWiegandFmt.id}"/>
  Name <input name="wiegandFmt.name" value="${tempWiegandFmt.name}"/><br/>
  Bits <input name="wiegandFmt.wiegandCount" value="${tempWiegandFmt.wiegandCount}"/><br/>
  Mode (1 default, 2 custom) <input name="wiegandFmt.wiegandMode" value="${tempWiegandFmt.wiegandMode}"/><br/>
  Card format <input name="wiegandFmt.cardFmt" value="${tempWiegandFmt.cardFmt}"/><br/>
  Parity format <input name="wiegandFmt.parityFmt" value="${tempWiegandFmt.parityFmt}"/><br/>
  Odd parity start/count <input name="oStart" value="${oStart}"/> <input name="oCount" value="${oCount}"/><br/>
  Even parity start/count <input name="eStart" value="${eStart}"/> <input name="eCount" value="${eCount}"/><br/>
  Card number start/count <input name="cStart" value="${cStart}"/> <input name="cCount" value="${cCount}"/><br/>
  Site code start/count <input name="sStart" value="${sStart}"/> <input name="sCount" value="${sCount}"/><br/>
  Facility code start/count <input name="fStart" value="${fStart}"/> <input name="fCount" value="${fCount}"/><br/>
  Manufacturer code start/count <input name="mStart" value="${mStart}"/> <input name="mCount" value="${mCount}"/><br/>
  First/second parity bit <input name="firstParity" value="${firstParity}"/> <input name="secondParity" value="${secondParity}"/><br/>
  <input type="submit" value="Save"/>
</form>
</body></html>
