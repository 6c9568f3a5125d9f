<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>
<h3>Departments at this level</h3>
<table>
${persDepartmentList.stream().map(d -> '<tr><td>' += d.sortNo += '</td><td>' += d.code += '</td><td>' += d.name
  += '</td><td><form action="persDepartment_setDepartmentUp.action" method="post"><input type="hidden" name="id" value="'
  += d.id += '"/><input type="submit" value="Up"/></form></td><td><form action="persDepartment_setDepartmentDown.action" method="post"><input type="hidden" name="id" value="'
  += d.id += '"/><input type="submit" value="Down"/></form></td></tr>').reduce('', (a, b) -> a += b)}
</table>
</body></html>
