<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>
<h3>Personnel parameters</h3>
<form action="persParamSet_edit.action" method="post">
  Personnel number length <input name="pinLen" value="${pinLen}"/><br/>
  Letters in personnel numbers (true/false) <input name="pinSupportLetter" value="${pinSupportLetter}"/><br/>
  Default personnel number (true/false) <input name="pinSupportDefault" value="${pinSupportDefault}"/><br/>
  Several cards per person (true/false) <input name="cardsSupport" value="${cardsSupport}"/><br/>
  Card length in bits <input name="cardLen" value="${cardLen}"/><br/>
  Hexadecimal cards (1/0) <input name="cardHex" value="${cardHex}"/><br/>
  <input type="submit" value="Save"/>
</form>
</body></html>
