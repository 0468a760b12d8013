<%@ include file="header.jspf" %>
<%@ page import="com.renrevia.crmod.ssp.cache.SSPCacheManager, com.renrevia.client.actions.CreateUpdateCaseAction" %>
<c:set var="extended" value="${param.extended == 'true'}"/>
<h1>New case</h1>
<c:choose>
<c:when test="${not canUpdateCases}"><p>Your account does not allow creating cases.</p></c:when>
<c:otherwise>
<%
	SSPCacheManager cache = SSPCacheManager.getInstance();
	request.setAttribute("priorityOptions", cache.getPickListValues("Service Request", "Priority"));
	request.setAttribute("areaOptions", cache.getPickListValues("Service Request", "Area"));
	request.setAttribute("causeOptions", cache.getPickListValues("Service Request", "Cause"));
	request.setAttribute("categories", cache.getCategories());
	request.setAttribute("categoryLabels", cache.getCategoryLabelMap());
	request.setAttribute("optionalFields", CreateUpdateCaseAction.mappedField);
%>
<p>Form: <a href="index?page=newcase">plain</a> | <a href="index?page=newcase&amp;extended=true">extended</a></p>
<form method="post" enctype="multipart/form-data" action="index">
<input type="hidden" name="action" value="CreateUpdateCaseAction"/>
<input type="hidden" name="actionType" value="createCase"/>
<input type="hidden" name="useExtendedFunctionality" value="${extended}"/>
<input type="hidden" name="extended" value="${extended}"/>
<input type="hidden" name="docHistory" value="<c:out value='${param.docHistory}'/>"/>
<input type="hidden" name="successpage" value="case"/>
<input type="hidden" name="errorpage" value="newcase"/>
<label>Subject <input name="subject" value="<c:out value='${param.subject}'/>"/></label>
<label>Description <textarea name="description"><c:out value="${param.description}"/></textarea></label>
<label>Priority <select name="priority"><c:forEach var="o" items="${priorityOptions}"><option value="<c:out value='${o.key}'/>" ${o.key == param.priority ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
<label>Area <select name="Area"><c:forEach var="o" items="${areaOptions}"><option value="<c:out value='${o.key}'/>" ${o.key == param.Area ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
<label>Cause <select name="Cause"><c:forEach var="o" items="${causeOptions}"><option value="<c:out value='${o.key}'/>" ${o.key == param.Cause ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
<c:forEach var="category" items="${categoryLabels}">
<label><c:out value="${category.value}"/> <select name="${category.key}"><option value=""></option>
<c:forEach var="o" items="${categories[category.value]}"><option value="<c:out value='${o.key}'/>" ${o.key == param[category.key] ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
</c:forEach>
<c:if test="${extended}">
<c:forEach var="field" items="${optionalFields}"><c:if test="${field.startsWith('optional')}">
<label><c:out value="${field}"/> <input name="${field}" value="<c:out value='${param[field]}'/>"/></label>
</c:if></c:forEach>
</c:if>
<label>Attach <input type="file" name="file1"/></label>
<label>Attach <input type="file" name="file2"/></label>
<input type="submit" value="Create case"/>
</form>
</c:otherwise>
</c:choose>
<%@ include file="footer.jspf" %>
