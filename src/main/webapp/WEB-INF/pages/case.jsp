<%@ include file="header.jspf" %>
<%@ page import="com.renrevia.crmod.ssp.cache.SSPCacheManager, com.renrevia.client.actions.CreateUpdateCaseAction" %>
<%@ page import="java.text.SimpleDateFormat, java.util.Calendar, java.util.LinkedHashMap, java.util.Map" %>
<c:set var="extended" value="${param.extended == 'true'}"/>
<c:set var="caseType" value="${empty param.caseType ? 'myCase' : param.caseType}"/>
<c:choose>
<c:when test="${not canViewCases}"><p>Your account does not give access to cases.</p></c:when>
<c:otherwise>
<ssp:case SRNumber="${param.SRNumber}" caseType="${caseType}" useExtendedFunctionality="${extended}" searchspec="${param.searchspec}"/>
<c:set var="sr" value="${serviceRequest}"/>
<c:choose>
<c:when test="${empty sr}"><p>No such case.</p></c:when>
<c:otherwise>
<%
	Object owner = pageContext.getAttribute("sr") == null ? null
			: org.apache.commons.beanutils.PropertyUtils.getProperty(pageContext.getAttribute("sr"), "contactId");
	request.setAttribute("canUpdateThis", portal.canAccessUpdateMyCases(request, (String) owner) || portal.canAccessUpdateCompanyCases(request));
	request.setAttribute("categories", SSPCacheManager.getInstance().getCategories());
	request.setAttribute("categoryLabels", SSPCacheManager.getInstance().getCategoryLabelMap());
	if (Boolean.TRUE.equals(pageContext.getAttribute("extended"))) {
		// dates in a pattern the action's CalendarConverter reads back
		Map<String, Object> optionalValues = new LinkedHashMap<String, Object>();
		for (String field : CreateUpdateCaseAction.mappedField) {
			if (field.startsWith("optional")) {
				Object value = org.apache.commons.beanutils.PropertyUtils.getProperty(pageContext.getAttribute("sr"), field);
				optionalValues.put(field, value instanceof Calendar
						? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(((Calendar) value).getTime()) : value);
			}
		}
		request.setAttribute("optionalValues", optionalValues);
	}
%>
<h1>Case <c:out value="${sr.SRNumber}"/></h1>
<c:if test="${param.fromActionType == 'createCase'}"><p class="message">Your case <c:out value="${sr.SRNumber}"/> was created.</p></c:if>
<c:if test="${param.fromActionType == 'updateCase'}"><p class="message">Your case was updated.</p></c:if>
<table>
<tr><th>Subject</th><td><c:out value="${sr.subject}"/></td></tr>
<tr><th>Status</th><td><c:out value="${sr.status}"/></td></tr>
<tr><th>Priority</th><td><c:out value="${sr.priority}"/></td></tr>
<tr><th>Area</th><td><c:out value="${sr.area}"/></td></tr>
<tr><th>Cause</th><td><c:out value="${sr.cause}"/></td></tr>
<c:forEach var="category" items="${categoryLabels}"><tr><th><c:out value="${category.value}"/></th><td><c:out value="${sr[category.key]}"/></td></tr></c:forEach>
<tr><th>Contact</th><td><c:out value="${sr.contactFullName}"/></td></tr>
<tr><th>Account</th><td><c:out value="${sr.accountName}"/></td></tr>
<tr><th>Description</th><td><c:out value="${sr.description}"/></td></tr>
<c:forEach var="optional" items="${optionalValues}"><tr><th><c:out value="${optional.key}"/></th><td><c:out value="${optional.value}"/></td></tr></c:forEach>
</table>
<h2>Attachments</h2>
<ul>
<c:forEach var="a" items="${extended ? sr.attachments : sr.listOfAttachment}">
<c:set var="fileName" value="${a.fileNameOrURL}${empty a.fileExtension ? '' : '.'}${a.fileExtension}"/>
<c:url var="download" value="ViewSRAttachment"><c:param name="SRNumber" value="${sr.SRNumber}"/><c:param name="fileName" value="${fileName}"/></c:url>
<li><a href="${download}"><c:out value="${fileName}"/></a> (<c:out value="${a.fileSize}"/> bytes)</li>
</c:forEach>
</ul>
<h2>Linked answers</h2>
<ul><c:forEach var="answer" items="${answers}"><li><ssp:link title="${answer.title}" url="${answer.url}"/></li></c:forEach></ul>
<h2>Notes</h2>
<c:forEach var="note" items="${notes}"><div class="note"><b><c:out value="${note.subject}"/></b> <i><c:out value="${note.modifiedDate}"/></i><br/><c:out value="${note.description}"/></div></c:forEach>
<h2>Topics</h2>
<ul><c:forEach var="topic" items="${topics}"><li><c:out value="${topic.subject}"/> <i><c:out value="${topic.modifiedDate}"/></i></li></c:forEach></ul>
<c:if test="${canUpdateThis}">
<h2>Update</h2>
<form method="post" enctype="multipart/form-data" action="index">
<input type="hidden" name="action" value="CreateUpdateCaseAction"/>
<input type="hidden" name="actionType" value="updateCase"/>
<input type="hidden" name="useExtendedFunctionality" value="${extended}"/>
<input type="hidden" name="SRNumber" value="<c:out value='${sr.SRNumber}'/>"/>
<input type="hidden" name="caseType" value="<c:out value='${caseType}'/>"/>
<input type="hidden" name="extended" value="${extended}"/>
<input type="hidden" name="fullName" value="<c:out value='${sessionScope.crmoduser.contactFullName}'/>"/>
<input type="hidden" name="successpage" value="case"/>
<input type="hidden" name="errorpage" value="case"/>
<label>Subject <input name="subject" value="<c:out value='${sr.subject}'/>"/></label>
<label>Description <textarea name="description"><c:out value="${sr.description}"/></textarea></label>
<label>Priority <select name="priority"><c:forEach var="o" items="${priorityOptions}"><option value="<c:out value='${o.key}'/>" ${o.key == sr.priority ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
<input type="hidden" name="Area" value="<c:out value='${sr.area}'/>"/>
<input type="hidden" name="Cause" value="<c:out value='${sr.cause}'/>"/>
<c:forEach var="category" items="${categoryLabels}"><input type="hidden" name="${category.key}" value="<c:out value='${sr[category.key]}'/>"/></c:forEach>
<c:forEach var="optional" items="${optionalValues}"><label><c:out value="${optional.key}"/> <input name="${optional.key}" value="<c:out value='${optional.value}'/>"/></label></c:forEach>
<label>Note subject <input name="noteSubject"/></label>
<label>Note <textarea name="noteDescription"></textarea></label>
<label><input type="checkbox" name="makeMeOwner" value=""/> Make me the owner</label>
<label>Attach <input type="file" name="file1"/></label>
<input type="submit" value="Update"/>
</form>
</c:if>
</c:otherwise>
</c:choose>
</c:otherwise>
</c:choose>
<%@ include file="footer.jspf" %>
